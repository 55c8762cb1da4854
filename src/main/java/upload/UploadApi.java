package upload;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * Multipart upload of files to the given address (the server's upload endpoint); the reply is the
 * server's JSON text.
 */
public interface UploadApi {
    @Multipart
    @POST
    Call<String> uploadFile(@Url String url, @PartMap Map<String, RequestBody> parts);
}
