/*
 * Receives a server answer from NetworkApi: deliver turns the data into the subclass's type
 * argument with Gson and calls onSuccess, while onError, which only logs unless overridden,
 * receives every code other than 200.
 */
package com.zenrotor.sdkmaster.https;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.zenrotor.sdkmaster.utils.Logger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Answer of a game server call, delivered on the main thread. The data is read as the type the
 * subclass names (new BaseServerCallback&lt;User&gt;() {...}); a raw subclass gets the JSON itself.
 */
public abstract class BaseServerCallback<T> {

    public abstract void onSuccess(T data, String msg);

    protected void onError(int code, String msg) {
        Logger.e("BaseServerCallback", "code=" + code + " msg=" + msg);
    }

    @SuppressWarnings("unchecked")
    void deliver(Gson gson, JsonElement data, String msg) {
        // Only the direct superclass is examined. An anonymous subclass of LogServerCallback has
        // plain LogServerCallback as its superclass, so its onSuccess receives a JsonElement.
        Type superType = getClass().getGenericSuperclass();
        Type type = superType instanceof ParameterizedType
                ? ((ParameterizedType) superType).getActualTypeArguments()[0] : JsonElement.class;
        // Absent data and JSON null both give onSuccess(null, msg), so subclasses must accept
        // null.
        onSuccess(data == null || data.isJsonNull() ? null : (T) gson.fromJson(data, type), msg);
    }
}
