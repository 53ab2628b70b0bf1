package sdk;

/**
 * The comments SDK's sixteen avatar background colours; an avatar's gradient takes two of them,
 * picked from the user's id and creation time.
 */
public final class DefaultColors {
    public static final int[] avatarColors = {
        0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD, 0xFF7986CB, 0xFF64B5F6, 0xFF4FC3F7, 0xFF4DD0E1,
        0xFF4DB6AC, 0xFF81C784, 0xFFAED581, 0xFFDCE775, 0xFFFFD54F, 0xFFFFB74D, 0xFFFF8A65, 0xFFA1887F
    };
}
