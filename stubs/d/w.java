// Stand-in for the renamed copy of OkHttp 3 that app/network/IdgApiClient imports (package d, not
// served by any registry under these names): each call is handed on to the real OkHttp 3.
// w: the call; a() executes it.
package d;

import java.io.IOException;

import okhttp3.Call;

public class w {
    final Call call;

    w(Call call) {
        this.call = call;
    }

    public a0 a() throws IOException {
        return new a0(call.execute());
    }
}
