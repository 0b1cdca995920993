package animation3;

/**
 * Animation type enumeration
 */
public enum AnimationType {
    PAG("PAG"),  // PAG animation type
    Lottie("Lottie");  // Lottie animation type

    /**
     * Each constant's type string equals its constant name, for example PAG gives "PAG".
     */
    final private String type;

    AnimationType(String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }
}
