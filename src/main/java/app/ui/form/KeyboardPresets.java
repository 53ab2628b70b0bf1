/*
 * Holds four shared KeyboardOptions presets for form fields, each built once when the class
 * initializes. One capitalizes words on a text keyboard and ends with Next. The other three use no
 * capitalization and end with Done, for number, email and password entry. The presets differ only
 * in capitalization, keyboard type and IME action; the remaining arguments are the same in all
 * four.
 */
package app.ui.form;

import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.ui.text.input.ImeAction;
import androidx.compose.ui.text.input.KeyboardCapitalization;
import androidx.compose.ui.text.input.KeyboardType;

public abstract class KeyboardPresets {
    /**
     * Capitalizes each word and shows a Next action, unlike the three Done presets below.
     */
    public static final KeyboardOptions wordsOptions =
            new KeyboardOptions(
                    KeyboardCapitalization.Companion.getWords_IUNYP9k(),
                    false,
                    KeyboardType.Companion.getText_PjHm6EE(),
                    ImeAction.Companion.getNext_eUduSuo(),
                    null,
                    null,
                    null,
                    112,
                    null);
    /**
     * Shows a numeric keyboard with Done. Keyboard type only chooses which soft keyboard appears
     * and does not limit the text that is accepted.
     */
    public static final KeyboardOptions numberOptions =
            new KeyboardOptions(
                    KeyboardCapitalization.Companion.getNone_IUNYP9k(),
                    false,
                    KeyboardType.Companion.getNumber_PjHm6EE(),
                    ImeAction.Companion.getDone_eUduSuo(),
                    null,
                    null,
                    null,
                    112,
                    null);
    public static final KeyboardOptions emailOptions =
            new KeyboardOptions(
                    KeyboardCapitalization.Companion.getNone_IUNYP9k(),
                    false,
                    KeyboardType.Companion.getEmail_PjHm6EE(),
                    ImeAction.Companion.getDone_eUduSuo(),
                    null,
                    null,
                    null,
                    112,
                    null);
    /**
     * Password keyboard type only shapes the soft keyboard; hiding typed characters is left to a
     * VisualTransformation, such as the one TextFieldContent carries.
     */
    public static final KeyboardOptions passwordOptions =
            new KeyboardOptions(
                    KeyboardCapitalization.Companion.getNone_IUNYP9k(),
                    false,
                    KeyboardType.Companion.getPassword_PjHm6EE(),
                    ImeAction.Companion.getDone_eUduSuo(),
                    null,
                    null,
                    null,
                    112,
                    null);
}
