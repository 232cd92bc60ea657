/*
 * Checked exception whose message is the given text, one space, then the input's string form; the
 * one-argument constructor uses the prefix "Unhandled input format:".
 */
package unnamed;

public final class UnhandledFormatException extends Exception
{
    public UnhandledFormatException(String message, EmptyBuffers input)
    {
        super(new StringBuilder(message).append(" ").append(input).toString());
    }

    public UnhandledFormatException(EmptyBuffers input)
    {
        this("Unhandled input format:", input);
    }
}
