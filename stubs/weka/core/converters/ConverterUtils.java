/*
 * Stand-in for Weka's weka.core.converters.ConverterUtils, holding only the tokenizer helpers
 * that OKCLoader calls. Weka's own class builds every Weka saver when it loads, and those rest on
 * Weka's AbstractSaver, which the project's weka.core.converters.AbstractSaver replaces whenever
 * the project's classes come first on the class path. Where Weka's jar comes first, Weka's own
 * class is used instead.
 */
package weka.core.converters;

import java.io.IOException;
import java.io.StreamTokenizer;

public class ConverterUtils {

  /** Reads the next token, skipping empty lines. */
  public static void getFirstToken(StreamTokenizer tokenizer) throws IOException {
    while (tokenizer.nextToken() == StreamTokenizer.TT_EOL) {
    }
    asWord(tokenizer);
  }

  /** Reads the next token; an end of line is returned as it is. */
  public static void getToken(StreamTokenizer tokenizer) throws IOException {
    tokenizer.nextToken();
    asWord(tokenizer);
  }

  /** Throws an IOException with the message and where the tokenizer stands. */
  public static void errms(StreamTokenizer tokenizer, String theMsg) throws IOException {
    throw new IOException(theMsg + ", read " + tokenizer);
  }

  /** A quoted string is a word like any other. */
  private static void asWord(StreamTokenizer tokenizer) {
    if (tokenizer.ttype == '"' || tokenizer.ttype == '\'') {
      tokenizer.ttype = StreamTokenizer.TT_WORD;
    }
  }
}
