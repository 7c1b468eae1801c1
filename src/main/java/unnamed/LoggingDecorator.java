/*
 * Message builder subclass that adds nothing, passing its default instance to the base builder.
 */
package unnamed;

public final class LoggingDecorator extends LiteMessageBuilder {
    public LoggingDecorator(LiteMessage defaultInstanceForType) {
        super(defaultInstanceForType);
    }
}
