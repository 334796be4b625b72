/*
 * Keeps drawings in step with their sync files on disk. watch loads a drawing from its file,
 * records the file's MD5 and registers the file's directory with a WatchService. run then blocks
 * on that service forever, so it needs its own thread, and it reloads a drawing whenever its file
 * is created or modified with different content. syncNow writes the last loaded drawing back, so
 * it does nothing before the first watch call.
 */
package net.cybero.rmt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class GraphFileSynchronizer implements Runnable {
    public static Logger logger = Logger.getLogger(GraphFileSynchronizer.class);

    WatchService watcher;
    /**
     * Per watch key, a list of [sync file, MD5 hex of its content when last loaded, drawing].
     * doWatch reads positions 0 to 2 by cast.
     */
    Map<WatchKey, List<?>> keys;

    /**
     * The result of the most recent load in watch, and the only drawing that syncNow writes.
     */
    private ModelDrawing usedLast;

    public GraphFileSynchronizer() throws IOException {
        watcher = FileSystems.getDefault().newWatchService();
        keys = new HashMap<WatchKey, List<?>>();
    }

    public void watch(ModelDrawing drawing) throws IOException {
        File file = drawing.getSyncfile();
        Path dir = file.getAbsoluteFile().getParentFile().toPath();
        // The WatchService returns the same key for a directory registered twice. Two sync files
        // in one directory therefore share a key, and the later watch call replaces the earlier
        // entry in keys.
        WatchKey key = dir.register(watcher, StandardWatchEventKinds.ENTRY_MODIFY, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_DELETE);

        if (logger.isDebugEnabled()) {
            logger.debug("watching: " + dir + "(" + file.getName() + ")");
        }
        // The drawing is filled from the file at once, so watching starts from the file's current
        // content.
        usedLast = ModelFactory.getInstance().fromFile(drawing, file);
        keys.put(key, Arrays.asList(file, calculateChecksum(file), drawing));
    }

    private void doWatch() {
        for(;;) {
            WatchKey wk;
            try {
                wk = watcher.take();
            } catch (InterruptedException e) {
                logger.error(e.getMessage());
                continue;
            }

            List<WatchEvent<?>> eventList = wk.pollEvents();
            for (WatchEvent<?> event : eventList) {
                // Delete events are ignored, and so is every other file in the watched directory,
                // because only the sync file's name is matched.
                if (event.kind() == StandardWatchEventKinds.ENTRY_CREATE || event.kind() == StandardWatchEventKinds.ENTRY_MODIFY) {
                    if (event.context() instanceof Path) {
                        Path changed = (Path) event.context();
                        // Assumes every key from take is in keys, which holds because keys are
                        // only created in watch.
                        if (changed.endsWith(((File) keys.get(wk).get(0)).getName())) {
                            logger.debug("changed: " + keys.get(wk));
                            File f = (File) keys.get(wk).get(0);
                            String checksum = (String) keys.get(wk).get(1);
                            ModelDrawing model = (ModelDrawing) keys.get(wk).get(2);
                            // The file is compared with the checksum last seen, so a
                            // rewrite with identical content causes no reload.
                            if (fileChecksumChanged(f, checksum)) {
                                // A file that can't be read (e.g. just deleted) keeps the
                                // checksum last seen.
                                String current = calculateChecksum(f);
                                if (current != null) {
                                    keys.put(wk, Arrays.asList(f, current, model));
                                }
                                ModelFactory.getInstance().fromFile(model, model.getSyncfile());
                            } else {
                                if (logger.isDebugEnabled()) {
                                    logger.debug("file contents did not change (checksum equals)");
                                }
                            }
                        }

                    }
                }
            }

            // reset re-arms the key for further events. Once it reports the key invalid, for
            // example after the directory is gone, that key never fires again while the loop goes
            // on.
            boolean valid = wk.reset();
            if (!valid) {
                logger.debug("Key has been unregistered.");
            }
        }
    }

    /**
     * True when the file's current MD5 differs from the given one, including when the file cannot
     * be read and calculateChecksum returns null.
     */
    private boolean fileChecksumChanged(File file, String checksum) {
        if (!(checksum.equals(calculateChecksum(file)))) {
            return true;
        }
        return false;
    }

    /**
     * Streams the file through MD5 in 1024-byte chunks and returns the 16-byte digest as 32
     * lowercase hex characters, or null if reading fails.
     */
    private String calculateChecksum(File file) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            FileInputStream fis = new FileInputStream(file);
            byte[] dataBytes = new byte[1024];
            int nread = 0;
            while ((nread = fis.read(dataBytes)) != -1) {
                md.update(dataBytes, 0, nread);
            };
            byte[] mdbytes = md.digest();
            fis.close();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mdbytes.length; i++) {
                // Adding 0x100 forces three hex digits, and dropping the first keeps a leading
                // zero. For example, byte 0x0a gives 266, then "10a", then "0a".
                sb.append(Integer.toString((mdbytes[i] & 0xff) + 0x100, 16).substring(1));
            }
            if (logger.isDebugEnabled()) {
                logger.debug("checksum: " + sb.toString());
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return null;
    }

    @Override
    public void run() {
        doWatch();
    }

    /**
     * Overwrites the sync file with the serialized drawing. The watcher then sees a modify event,
     * but reloads only if the written text differs from the content whose checksum it stored.
     */
    public void syncNow() {
        if (usedLast != null) {
            String s = ModelFactory.getInstance().toString(usedLast);
            CharBuffer cb = CharBuffer.wrap(s);
            ByteBuffer b = StandardCharsets.UTF_8.encode(cb);
            FileChannel channel = null;
            try {
                channel = new FileOutputStream(usedLast.getSyncfile(), false).getChannel();
                channel.write(b);
                channel.close();
            } catch (FileNotFoundException e) {
                logger.error("Last used sync file was not found.");
                e.printStackTrace();
            } catch (IOException e) {
                logger.error("Could not write to file.");
                e.printStackTrace();
            }

        }
    }
}
