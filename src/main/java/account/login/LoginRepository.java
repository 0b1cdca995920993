package account.login;

import apiclient.ApiManager;
import apiservice.ServiceClient;
import com.soltarex.account.api.LoginApi;
import com.soltarex.api_network.BaseRepository;

import java.util.HashMap;

public final class LoginRepository extends BaseRepository{

    public final LoginApi loginApi;

    public LoginRepository(){
        HashMap<String, ServiceClient> clients = ApiManager.clients;
        // The client is looked up once, at construction, under the key "login_logout".
        loginApi = ApiManager.INSTANCE.getClientOrThrow("login_logout")
                .create(LoginApi.class);
    }

}
