/*
 * Track output that discards everything it receives. Metadata and format calls do nothing,
 * buffered sample data is skipped in place, and streamed sample data is read into a scratch buffer
 * and dropped.
 */
package unnamed;

import java.io.IOException;

public final class NullTrackOutput implements TrackOutput {
    /**
     * Scratch space that each read overwrites; its contents are never looked at.
     */
    public final byte[] buffer = new byte[4096];

    @Override
    public final void sampleMetadata(long timestamp, int flags, int size, int offset, CryptoData cryptoData) {
    }

    @Override
    public final void sampleData(ParsableByteArray source, int size, int defaultValue) {
        source.skipBytes(size);
    }

    @Override
    public final int sampleData(ExtractorInput input, int size, boolean readUntilEnd) throws IOException {
        // At most 4096 bytes are consumed per call, so a request for 10000 reads up to 4096 and
        // reports that smaller count.
        int bytesToRead = Math.min(buffer.length, size); // Ограничиваем размер чтения
        int bytesRead = input.read(buffer, 0, bytesToRead); // Читаем данные во временный буфер
        if (bytesRead == -1) { // Если достигнут конец потока
            if (readUntilEnd) return -1; // Возвращаем -1, если разрешено читать до конца
            else {
                // Reaching end of input when readUntilEnd is false goes through
                // ErrorInfo.endOfInput, and 0 is returned only if that call returns.
                ErrorInfo.endOfInput(); // Возвращаем ошибку, если чтение до конца не разрешено
                return 0;
            }
        }
        return bytesRead; // Возвращаем количество прочитанных байтов
    }

    @Override
    public final void format(TrackFormat format) {
    }
}
