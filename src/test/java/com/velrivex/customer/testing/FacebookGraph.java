package com.velrivex.customer.testing;

import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Facebook's Graph server for tests: the SDK's background work is held instead of run (there is no
 * Facebook server here), and a held Graph request can be answered through its own callback with
 * the SDK's GraphResponse.
 */
public final class FacebookGraph {

    private static final List<Runnable> held = new CopyOnWriteArrayList<>();

    private FacebookGraph() {
    }

    /** From now on the SDK's background work is held. */
    public static void hold() {
        held.clear();
        FacebookSdk.setExecutor(held::add);
    }

    /** Answers the held requests for graphPath (such as "me") with json; false if none was sent. */
    public static boolean answer(String graphPath, JSONObject json) throws Exception {
        boolean answered = false;
        for (Runnable task : held) {
            for (GraphRequest request : requestsOf(task)) {
                if (graphPath.equals(request.getGraphPath())) {
                    held.remove(task);
                    request.getCallback().onCompleted(new GraphResponse(request, null, json.toString(), json));
                    answered = true;
                }
            }
        }
        return answered;
    }

    /** The requests of a held GraphRequestAsyncTask (its work is AsyncTask's FutureTask). */
    @SuppressWarnings("unchecked")
    private static List<GraphRequest> requestsOf(Runnable task) throws Exception {
        for (Field field : task.getClass().getDeclaredFields()) {
            if (field.getName().startsWith("this$")) {
                field.setAccessible(true);
                Object owner = field.get(task);
                if (owner instanceof GraphRequestAsyncTask) {
                    Method requests = GraphRequestAsyncTask.class.getDeclaredMethod("getRequests");
                    requests.setAccessible(true);
                    return (List<GraphRequest>) requests.invoke(owner);
                }
            }
        }
        return java.util.Collections.emptyList();
    }
}
