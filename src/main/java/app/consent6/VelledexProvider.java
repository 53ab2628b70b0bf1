package app.consent6;

public interface VelledexProvider {
   /**
    * Interface fields are implicitly static final, so every reference resolves to the single
    * VelledexHolder.DEFAULT.
    */
   VelledexHolder defaultConfig = VelledexHolder.DEFAULT;
}
