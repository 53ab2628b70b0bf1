package request;

/** The span of a container's video that its chat covers; a null bound is left unset. */
public class ContainerRange {
    public final Long min;
    public final Long max;

    public ContainerRange(Long min, Long max) {
        this.min = min;
        this.max = max;
    }
}
