/*
 * Callback with a success path and a failure path, each receiving a JSON string payload.
 */
package common.constants;

public interface ConstantsListener {

  void onSuccess(String jsonPayload);

  void onFailure(String jsonPayload);
}
