package platform.info;

import android.util.JsonReader;
import android.util.JsonToken;

import com.google.auto.value.AutoValue;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Holds the delay to wait before the next request, as read from a JSON response.
 */
@AutoValue
public abstract class RetryDelayParser {

  /**
   * Parses a {@link RetryDelayInfo} from a JSON response.
   *
   * @param serializedRetryDelayInfo reader over the JSON response body
   * @throws IOException if the JSON cannot be read or the field is missing
   */
  public static RetryDelayInfo parse(BufferedReader serializedRetryDelayInfo) throws IOException {
    // Reads a JSON object from the reader.
    JsonReader jsonReader = new JsonReader(serializedRetryDelayInfo);
    try {
      jsonReader.beginObject();

      // Looks for the wait field and skips every other value.
      while (jsonReader.hasNext()) {
        String name = jsonReader.nextName();
        // Returns on the first matching field without reading the rest of the object; the finally
        // block still closes the reader.
        if (name.equals(NEXT_REQUEST_WAIT_MILLIS)) {
          // The value may be sent either as a string or as a number.
          if (jsonReader.peek() == JsonToken.STRING) {
            // A non-numeric string throws NumberFormatException here, not IOException.
            return new RetryDelayInfo(
                Long.parseLong(jsonReader.nextString()));
          }
          return new RetryDelayInfo(jsonReader.nextLong());
        } else {
          jsonReader.skipValue();
        }
      }
      // Reached for an empty object or one without the field, after every value has been skipped.
      throw new IOException("Response is missing " + NEXT_REQUEST_WAIT_MILLIS + " field.");
    } finally {
      // Closing the JsonReader also closes the BufferedReader passed in.
      jsonReader.close();
    }
  }

  public abstract long getNextRequestWaitMillis();

  static final String NEXT_REQUEST_WAIT_MILLIS = "nextRequestWaitMillis";
}
