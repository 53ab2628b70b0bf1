package members;

/** A member of the comments community, known by the uuid of the user. */
public final class Member {
    public String uuid;
}
