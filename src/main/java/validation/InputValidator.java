package validation;

/**
 * Checks text typed by the user before it is sent in a web service form: the characters shown in
 * the NOTICE_CharactersInvalid notice, \ / = : &amp; ? ' and ", are not allowed.
 */
public class InputValidator {

    public static final String INVALID_CHARACTERS = "\\/=:&?'\"";

    public int mode;

    public InputValidator(int mode) {
        this.mode = mode;
    }

    /**
     * @return false when the text is null or holds one of the invalid characters
     */
    public boolean isValid(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (INVALID_CHARACTERS.indexOf(text.charAt(i)) >= 0) {
                return false;
            }
        }
        return true;
    }
}
