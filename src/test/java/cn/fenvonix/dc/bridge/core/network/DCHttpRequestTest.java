/*
 * Tests DCHttpRequest through Req, a minimal subclass that fixes the server URL and parses answers
 * into JSONObject. run attaches a callback that stores either the response or the failure, starts
 * the request, and waits for one of them. One test sends a wrong login and checks the parsed code
 * and message, and that an interceptor receives a ResponseChain whose value is the very entity the
 * callback gets. The other sends grant requests with a missing and a superseded token, and a
 * request with no URL, which must fail with the empty-URL state.
 */
package cn.fenvonix.dc.bridge.core.network;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.Interceptor;
import cn.fenvonix.core.Response;
import cn.fenvonix.core.http.HttpError;
import cn.fenvonix.core.http.HttpHandler;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class DCHttpRequestTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * Each instance carries its own URL; passing null is how the empty-URL failure is produced.
     */
    static class Req extends DCHttpRequest<JSONObject> {
        final String server;

        Req(String server) {
            // The application context comes from Robolectric.
            super(RuntimeEnvironment.getApplication());
            this.server = server;
            // Every Req uses the same method value, set once at construction before any parameters
            // are added.
            setMethod(1);
        }

        @Override
        public String getServer() {
            return server;
        }

        @Override
        public Class<JSONObject> getClazz() {
            return JSONObject.class;
        }
    }

    /** Sends the request, returns [response, failure] once one arrives on the main thread. */
    static Object[] run(Req req) {
        // Slot 0 takes the HttpResponse and slot 1 the ErrorException; the wait below ends on
        // whichever is set first, so a test can see which path was taken.
        final Object[] result = new Object[2];
        req.setCallback(new HttpHandler<Req, JSONObject>() {
            @Override
            public void onResponse(Req request, HttpResponse<JSONObject> response) {
                result[0] = response;
            }

            @Override
            public void onFailure(Req request, ErrorException error) {
                result[1] = error;
            }
        });
        req.start();
        StubBackend.await(() -> result[0] != null || result[1] != null);
        return result;
    }

    @Test
    public void answerIsParsedAndPassesTheInterceptorAsResponseChain() throws Exception {
        Req req = new Req("https://rm.retail.example/login");
        req.addPostParams("login", "zhangsan");
        req.addPostParams("pwd", "wrong");
        req.addPostParams("user_type", "1");
        final AtomicReference<Object> seen = new AtomicReference<Object>();
        // The cast holds only if the chain given to the interceptor is a ResponseChain, so any
        // other chain type fails the test; proceed then passes the unchanged request on.
        req.setInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws ErrorException {
                seen.set(((ResponseChain) chain).response().getValue());
                return chain.proceed(chain.request());
            }
        });
        Object[] result = run(req);
        HttpResponse<JSONObject> response = (HttpResponse<JSONObject>) result[0];
        assertEquals(40001, response.getEntity().getIntValue("code"));
        assertEquals("账号或密码错误", response.getEntity().getString("message"));
        // assertSame checks identity: the interceptor saw the parsed object itself, not an equal
        // copy.
        assertSame(response.getEntity(), seen.get());
    }

    @Test
    public void sessionRulesAndFailureStates() throws Exception {
        // no token: the stub answers 10003, which reaches the callback as a normal answer
        Req grant = new Req("https://rm.retail.example/grant");
        grant.addPostParams("login_token", "nope");
        // The expired-session code comes back through onResponse, so slot 0 is read and slot 1 is
        // left empty.
        HttpResponse<JSONObject> expired = (HttpResponse<JSONObject>) run(grant)[0];
        assertEquals(10003, expired.getEntity().getIntValue("code"));

        // a newer login of the same user turns the older token into 40003
        String first = StubBackend.post("https://rm.retail.example/login", "login", "lisi",
                "pwd", "abc12345", "user_type", "2", "shoppe_code", "C0101").getJSONObject("user").getString("token");
        // A second login with the same credentials; it is expected to make the first token
        // superseded.
        StubBackend.post("https://rm.retail.example/login", "login", "lisi",
                "pwd", "abc12345", "user_type", "2", "shoppe_code", "C0101");
        Req again = new Req("https://rm.retail.example/grant");
        again.addPostParams("login_token", first);
        assertEquals(40003, ((HttpResponse<JSONObject>) run(again)[0]).getEntity().getIntValue("code"));

        // no URL: failure state 9
        Object[] none = run(new Req(null));
        // No response may arrive alongside the failure.
        assertNull(none[0]);
        assertEquals(HttpError.STATE_HTTP_URL_EMPTY_ERROR, ((ErrorException) none[1]).getState());
    }
}
