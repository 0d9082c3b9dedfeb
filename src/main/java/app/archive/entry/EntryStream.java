package app.archive.entry;

import app.archive.ArchiveCursor;
import app.archive.io.BoundedInputStream;

import com.github.junrar.Archive;
import com.github.junrar.crc.RarCRC;
import com.github.junrar.rarfile.FileHeader;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * RAR 항목의 콘텐츠용으로 설계된 실제 입력 스트림입니다.
 *
 * 일부 RAR 아카이브는 내부적으로 여러 파일 블록으로 구성된 바이너리 스트림의 잘라낸 뷰(일명 파일 블록)를 포함하는 항목을 가질 수 있다. 항목이 그렇게 저장될 때, 이 클래스는 그것들 위에 능숙하게 투명성 계층을 놓아 이러한 블록들이 실제로 항목의 파트일 때 그것들이 다른 파일에 있다는 사실을 감추는데 도움을 줄 수 있다.
 */
public final class EntryStream {

    private final Archive owner;

    private InputStream input;
    private OutputStream output;
    private boolean closed;
    private long remaining;
    private long bytesRead;
    private long readChecksum;
    private long bytesWritten;
    private long writeChecksum;
    private FileHeader entry;
    private boolean finished;

    public EntryStream(final Archive owner) {
        this.owner = owner;
    }


    /**
     * 주어진 항목의 데이터 영역(헤더 바로 뒤)으로 스트림을 연다.
     */
    public final void openEntry(final FileHeader entry) throws IOException {
        long position = entry.getPositionInFile();
        // The data starts right after the header. For example, position 100 with a 32-byte header
        // starts at 132, and a packed size of 500 ends the window at 632.
        final long start = position + entry.getHeaderSize();
        this.remaining = entry.getFullPackSize();
        this.input = new BoundedInputStream( this.owner.getChannel(), start, start+this.remaining);
        this.entry = entry;

        this.bytesRead = 0;
        // The checksum is seeded with -1, which means all bits are set once cast to int.
        this.readChecksum = -1L;
    }
    
    public final int read( final byte[] buffer, int offset, int length ) throws IOException {
        int read = 0;
        int totalRead = 0;
        while ( length > 0 ) {
            // The read never goes past this part's remaining packed bytes. The int cast is exact,
            // since it only happens when remaining is below length.
            int readSize = length > this.remaining ? (int) this.remaining : length;
            read = this.input.read( buffer, offset, readSize);
            if ( read < 0 ) throw new EOFException();
            // 분할된 항목일 때만 읽기 체크섬을 갱신
            if (this.entry.isSplitAfter()) {
                this.readChecksum = RarCRC.checkCrc((int) this.readChecksum, buffer, offset, read);
            }
            this.bytesRead += read;
            offset += read;
            totalRead += read;
            length -= read;
            this.remaining -= read;

            this.owner.bytesReadRead(read);
            // A read returns after one pass unless this part is used up and the entry continues in
            // the next volume; only then does the loop go on.
            if (this.remaining != 0 || !this.entry.isSplitAfter()) break;
            // If there is no next volume, -1 is returned even though some bytes may already be in
            // the buffer.
            if (!ArchiveCursor.nextVolume(this.owner, this)) return -1; // advance to the next part.
        }
        // A negative read already threw, so this returns the total for every pass.
        return read != -1 ? totalRead : -1;
    }

    public final long getReadChecksum() { return this.readChecksum; }



    public final long getWriteChecksum() { return writeChecksum; }

    public final void setWriteChecksum(long writeChecksum) { this.writeChecksum = writeChecksum; }

    public final void beginWrite(final OutputStream output) {
        this.output              = output;
        this.remaining           = 0;
        this.closed              = false;
        this.finished            = false;
        this.bytesRead           = this.bytesWritten = 0;
        // Both checksums and counters reset here, so each write begins from the same seed.
        this.writeChecksum       = this.readChecksum = -1L;
        this.entry               = null;
    }

    public final void write(final byte[] b, final int off, final int len) throws IOException {
        this.output.write(b, off, len);
        this.bytesWritten += len;
        if (this.owner.isOldFormat()){
            this.writeChecksum = RarCRC.checkOldCrc((short) writeChecksum, Arrays.copyOfRange(b, off, off + len), len);
        }else{ this.writeChecksum = RarCRC.checkCrc((int) this.writeChecksum, b, off, len); }
    }

    public final FileHeader getEntry() { return this.entry; }
}
