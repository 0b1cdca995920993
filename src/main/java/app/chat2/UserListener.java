/*
 * Receives a User through onUserChanged, on top of the BaseTask contract.
 */
package app.chat2;

import com.soltarex.chat.datacenter.database.entity.User;

public interface UserListener extends BaseTask {
    void onUserChanged(User user);
}
