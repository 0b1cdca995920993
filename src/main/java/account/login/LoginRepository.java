/*
 * Builds the LoginApi service once per instance from the RetrofitHolder client registered as
 * "login_logout", fetched through getClientOrThrow, and exposes it as a public final field.
 */
package account.login;

import retrofit2.RetrofitHolder;
import com.soltarex.account.api.LoginApi;
import com.soltarex.api_network.BaseRepository;

import java.util.HashMap;

import net.jalvovia.ServiceFactory;

public final class LoginRepository extends BaseRepository{

    public final LoginApi loginApi;

    public LoginRepository(){
        HashMap<String, ServiceFactory> clients = RetrofitHolder.clients;
        loginApi = RetrofitHolder.RetrofitClients.getClientOrThrow("login_logout")
                .create(LoginApi.class);
    }

}
