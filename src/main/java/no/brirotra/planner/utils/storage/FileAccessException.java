package no.brirotra.planner.utils.storage;

/**
 * A stored JSON file could not be read or written (JsonFileDao).
 */
public class FileAccessException extends RuntimeException {
    public FileAccessException(String message, Throwable cause) {
        super(message, cause);
    }
}
