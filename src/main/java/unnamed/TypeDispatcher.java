/*
 * Implements five callback interfaces in one class. Only apply and createProcessors switch on the
 * type byte; accept and onReceiveContent behave the same for every instance. Static helpers each
 * build one exception and throw it, often with a message made by appending a value to a prefix.
 * This lets callers raise an error in a single call. None of these helpers returns normally, so a
 * call to one ends the caller's path just like a throw statement.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A single dispatch site for several unrelated functional-interface
 * implementations.
 *
 * <p>The {@code type} byte determines which implementation logic is run.
 */
public final class TypeDispatcher implements ContentReceiver, EntryConsumer, ValueMapper, ExtractorProvider, ResultMapper {

    /**
     * Fixed per instance. apply and createProcessors each have their own recognised values and a
     * default branch for the rest.
     */
    public final byte type;

    public TypeDispatcher(byte type) {
        this.type = type;
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    /**
     * Example: a length of 3000000000 produces the message "UTF-8 length does not fit in int:
     * 3000000000".
     */
    public static void throwUtf8LengthOverflow(long length) {
        throw new IllegalArgumentException("UTF-8 length does not fit in int: " + length);
    }

    /**
     * The message is prefix followed by the string form of msg; a null msg appends the text
     * "null", as StringBuilder.append does.
     */
    public static void throwIllegalArgumentWithMessage(Object msg, String prefix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(msg).toString());
    }

    /**
     * Joins prefix, a, b and c in that order with no separators, so callers must put any spacing
     * inside the arguments.
     */
    public static void throwIoException(String prefix, Object a, Object b, Object c) throws IOException {
        throw new IOException(new StringBuilder(prefix).append(a).append(b).append(c).toString());
    }

    public static void throwRuntimeWithCause(String prefix, Object msg, Throwable cause) {
        throw new RuntimeException(new StringBuilder(prefix).append(msg).toString(), cause);
    }

    public static void throwRuntimeWrapped(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    /**
     * Uses String.format, so a mismatch between format specifiers and args raises a formatting
     * exception instead of the intended one.
     */
    public static void throwIllegalArgumentFormatted(String format, Object[] args) {
        throw new IllegalArgumentException(String.format(format, args));
    }

    public static void throwIllegalStateWrapped(Throwable cause) {
        throw new IllegalStateException(cause);
    }

    public static void throwIllegalState() {
        throw new IllegalStateException();
    }

    /**
     * Builds the same message as throwFileNotFoundWithMessage: the prefix, then the key.
     */
    public static void throwFileNotFound(Object key, String prefix) throws FileNotFoundException {
        throw new FileNotFoundException(new StringBuilder(prefix).append(key).toString());
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    public static void throwFileNotFoundWithMessage(Object key, String prefix) throws FileNotFoundException {
        throw new FileNotFoundException(new StringBuilder(prefix).append(key).toString());
    }

    public static void throwDefault() {
        throw new InternalFailureException();
    }

    public static void throwIllegalStateWithMessage(Object key, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(key).toString());
    }

    public static void throwIllegalArgumentWithValue(Object key, String prefix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(key).toString());
    }

    public static void throwRuntimeWithMessage(Object key, String prefix) {
        throw new RuntimeException(new StringBuilder(prefix).append(key).toString());
    }

    /**
     * Calling getClass on value acts as a null check. A ValueEntry with a null value throws
     * NullPointerException, and a non-ValueEntry throws ClassCastException. Otherwise the call has
     * no effect.
     */
    @Override
    public void accept(Object obj) {
        ((ValueEntry) obj).value.getClass();
    }

    @Override
    public Object apply(Object input) {
        Object value = null;
        // Type 7 unwraps a HeldValue. Types 19 to 21 and 24 to 27 each call one accessor on the
        // input. Every other type, including 22 and 23, falls to d3.L0. So for any type except 7,
        // input must be a p5 or the cast fails.
        switch (type) {
            case 7:
                HeldValue entry = (HeldValue) input;
                value = entry.content;
                break;
            case 19:
                value = com.applovin.impl.sdk.ad.b.F1((com.applovin.impl.p5) input);
                break;
            case 20:
                value = com.applovin.impl.sdk.ad.b.E1((com.applovin.impl.p5) input);
                break;
            case 21:
                value = com.applovin.impl.sdk.ad.b.V1((com.applovin.impl.p5) input);
                break;
            case 24:
                value = com.applovin.impl.d3.J0((com.applovin.impl.p5) input);
                break;
            case 25:
                value = com.applovin.impl.d3.M0((com.applovin.impl.p5) input);
                break;
            case 26:
                value = com.applovin.impl.d3.O0((com.applovin.impl.p5) input);
                break;
            case 27:
                value = com.applovin.impl.d3.K0((com.applovin.impl.p5) input);
                break;
            default:
                value = com.applovin.impl.d3.L0((com.applovin.impl.p5) input);
                break;
        }
        return value;
    }

    @Override
    public StreamExtractor[] createProcessors() {
        StreamExtractor[] output = null;
        // Type 9 builds one PacketStreamExtractor from a TimeOffsetAdjuster built with 0, a
        // payload reader provider over the empty list, and the default parser factory. Any other
        // type returns a single BasicStreamExtractor. Each call creates a new array and new
        // extractor objects.
        switch (type) {
            case 9:
                TimeOffsetAdjuster source = new TimeOffsetAdjuster(0L);
                ReadOnlyList encoderFactory = ReadOnlyList.EMPTY;
                PayloadReaderProvider masterCodecPool = new PayloadReaderProvider(encoderFactory);
                ParserFactory parserFactory = ParserDefaults.parserFactory;
                PacketStreamExtractor implicitMasterExtension = new PacketStreamExtractor(1, parserFactory, source, masterCodecPool);
                output = new StreamExtractor[] {implicitMasterExtension};
                break;
            default:
                BasicStreamExtractor genericMaster = new BasicStreamExtractor();
                output = new StreamExtractor[] {genericMaster};
                break;
        }
        return output;
    }

    /**
     * Returns the same payload object unchanged, whatever the type.
     */
    @Override
    public ContentPayload onReceiveContent(ContentPayload payload) {
        return payload;
    }
}
