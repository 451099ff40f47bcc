package no.brirotra.planner.utils.storage;

/**
 * Thrown by JsonFileDao when a stored file can't be read or written.
 */
public class FileAccessException extends RuntimeException {

    public FileAccessException(String message, Throwable cause) {
        super(message, cause);
    }
}
