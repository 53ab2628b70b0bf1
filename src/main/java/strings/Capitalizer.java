package strings;

/** Capitalizes a name for display (a device maker's or model's): its first letter upper-cased. */
public final class Capitalizer {
    private Capitalizer() {
    }

    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) return text;
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
