package app.archive;

import app.archive.entry.EntryStream;

import com.github.junrar.Archive;
import com.github.junrar.exception.RarException;
import com.github.junrar.rarfile.FileHeader;
import com.github.junrar.volume.Volume;

import java.io.IOException;

/**
 * Moves a split RAR entry on to its part in the next volume.
 */
public final class ArchiveCursor {

    /**
     * Opens the archive's next volume and points the stream at the entry's part there; false when
     * there is no next volume.
     */
    public static boolean nextVolume(final Archive archive, final EntryStream stream) throws IOException {
        final Volume next = archive.getVolumeManager().nextVolume(archive, archive.getVolume());
        if (next == null) return false;
        try {
            archive.setVolume(next);
        } catch (RarException e) {
            throw new IOException(e.getMessage(), e);
        }
        final FileHeader part = archive.nextFileHeader();
        if (part == null) return false;
        stream.openEntry(part);
        return true;
    }
}
