/*
 * Asks a list of ImageHeaderParsers, in list order, for an image's type or EXIF-style orientation,
 * reading from a ParcelFileDescriptorRewinder, an InputStream or a ByteBuffer. Each public method
 * wraps its source in a callback (h_2 for type, g_2 for orientation) that runs one parser and then
 * puts the source back at its start. It then hands the callback to h or d, which loop over the
 * parsers and return the first answer that is not UNKNOWN or -1. Restoring the source after every
 * attempt matters because a parser consumes input, so the next parser would otherwise start
 * mid-data.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import pool.ArrayPool;
import util.ByteBuffers;

/**
 * Utilities for working with {@link com.bumptech.glide.load.ImageHeaderParser}s.
 */
public abstract class a_2 {

  /**
   * Type lookup over a file descriptor: for each parser a new RecyclableBufferedInputStream over a
   * new FileInputStream is opened from the descriptor returned by rewindAndGet, backed by buffers
   * from byteArrayPool.
   */
  @Nullable
  public static ImageHeaderParser.ImageType e(
      @NonNull List<ImageHeaderParser> parsers,
      @NonNull final ParcelFileDescriptorRewinder rewinder,
      @NonNull final ArrayPool byteArrayPool)
      throws IOException {
    h_2 type =
        new h_2() {
          @Override
          public ImageHeaderParser.ImageType a(@NonNull ImageHeaderParser parser)
              throws IOException {
            // Starts as null so the finally block calls g only when construction got far enough to
            // produce a stream.
            RecyclableBufferedInputStream is = null;
            try {
              is =
                  new RecyclableBufferedInputStream(
                      new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()),
                      byteArrayPool);
              return parser.getType(is);
            } finally {
              if (is != null) {
                is.g();
              }
              // Runs after every attempt, including one where getType threw, so the next parser's
              // rewindAndGet call follows this one.
              rewinder.rewindAndGet();
            }
          }
        };

    return h(parsers, type);
  }

  /**
   * Type lookup over a stream; a null stream gives UNKNOWN without consulting any parser.
   */
  @Nullable
  public static ImageHeaderParser.ImageType f(
      @NonNull List<ImageHeaderParser> parsers,
      @Nullable InputStream is,
      @NonNull final ArrayPool byteArrayPool)
      throws IOException {
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    // Each parser's reset depends on mark support, so streams without it are wrapped in a pooled
    // buffered stream first.
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }
    // 5 MiB read limit, so each parser can reset to the start
    is.mark(5242880);
    // The parameter is reassigned above, so this final copy is what the anonymous callback can
    // capture.
    final InputStream wrappedIs = is;

    h_2 type =
        new h_2() {
          @Override
          public ImageHeaderParser.ImageType a(@NonNull ImageHeaderParser parser)
              throws IOException {
            try {
              return parser.getType(wrappedIs);
            } finally {
              // Runs even when getType throws, returning the stream to the mark for the next
              // parser and for the caller.
              wrappedIs.reset();
            }
          }
        };

    return h(parsers, type);
  }

  /**
   * Type lookup over a buffer; a null buffer gives UNKNOWN, and ByteBuffers.rewind runs after each
   * parser, including one that threw.
   */
  @Nullable
  public static ImageHeaderParser.ImageType g(
      @NonNull List<ImageHeaderParser> parsers, @Nullable final ByteBuffer byteBuffer)
      throws IOException {
    if (byteBuffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    h_2 type =
        new h_2() {
          @Override
          public ImageHeaderParser.ImageType a(@NonNull ImageHeaderParser parser)
              throws IOException {
            try {
              return parser.getType(byteBuffer);
            } finally {
              ByteBuffers.rewind(byteBuffer);
            }
          }
        };

    return h(parsers, type);
  }

  /**
   * Returns the first answer that differs from UNKNOWN; an empty list gives UNKNOWN, a null answer
   * is returned as is, and an IOException from a parser stops the loop. Example: answers [UNKNOWN,
   * JPEG, PNG] return JPEG and the third parser never runs.
   */
  @Nullable
  private static ImageHeaderParser.ImageType h(
      @NonNull List<ImageHeaderParser> parsers, @NonNull h_2 callback)
      throws IOException {
    int size = parsers.size();
    for (int i = 0; i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      ImageHeaderParser.ImageType type = callback.a(parser);
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }

    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  /**
   * Orientation over a file descriptor, using the same fresh stream per parser and rewindAndGet in
   * finally as the type lookup, with the pool also passed to getOrientation.
   */
  public static int a(
      @NonNull List<ImageHeaderParser> parsers,
      @NonNull final ParcelFileDescriptorRewinder rewinder,
      @NonNull final ArrayPool byteArrayPool)
      throws IOException {
    g_2 callback =
        new g_2() {
          @Override
          public int a(@NonNull ImageHeaderParser parser) throws IOException {
            RecyclableBufferedInputStream is = null;
            try {
              is =
                  new RecyclableBufferedInputStream(
                      new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()),
                      byteArrayPool);
              return parser.getOrientation(is, byteArrayPool);
            } finally {
              if (is != null) {
                is.g();
              }
              rewinder.rewindAndGet();
            }
          }
        };

    return d(parsers, callback);
  }

  /**
   * Orientation over a stream; null gives -1, and the stream is marked and reset around each
   * parser as in the type lookup.
   */
  public static int b(
      @NonNull List<ImageHeaderParser> parsers,
      @Nullable InputStream is,
      @NonNull final ArrayPool byteArrayPool)
      throws IOException {
    if (is == null) {
      return -1;
    }

    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }
    // 5 MiB read limit, so each parser can reset to the start
    is.mark(5242880);
    final InputStream wrappedIs = is;

    g_2 callback =
        new g_2() {
          @Override
          public int a(@NonNull ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(wrappedIs, byteArrayPool);
            } finally {
              wrappedIs.reset();
            }
          }
        };

    return d(parsers, callback);
  }

  /**
   * Orientation over a buffer; null gives -1, and the buffer is rewound after each parser.
   */
  public static int c(
      @NonNull List<ImageHeaderParser> parsers,
      @Nullable final ByteBuffer byteBuffer,
      @NonNull final ArrayPool byteArrayPool)
      throws IOException {
    if (byteBuffer == null) {
      return -1;
    }

    g_2 callback =
        new g_2() {
          @Override
          public int a(@NonNull ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(byteBuffer, byteArrayPool);
            } finally {
              ByteBuffers.rewind(byteBuffer);
            }
          }
        };

    return d(parsers, callback);
  }

  // -1 stands for an orientation that no parser could determine
  private static int d(
      @NonNull List<ImageHeaderParser> parsers, @NonNull g_2 callback)
      throws IOException {
    // Same first-answer loop as h with -1 as the sentinel: answers [-1, 3, 8] return 3, and an
    // empty list returns -1.
    int size = parsers.size();
    for (int i = 0; i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      int orientation = callback.a(parser);
      if (orientation != -1) {
        return orientation;
      }
    }

    return -1;
  }

  /**
   * One type attempt with one parser; each implementation must leave its source back at the start
   * when it returns or throws.
   */
  private interface h_2 {
    @Nullable
    ImageHeaderParser.ImageType a(@NonNull ImageHeaderParser parser) throws IOException;
  }

  /**
   * One orientation attempt with one parser, returning -1 when the parser has no answer; restoring
   * the source is the implementation's job.
   */
  private interface g_2 {
    int a(@NonNull ImageHeaderParser parser) throws IOException;
  }
}
