/*
 * Captures List<Integer> as a Gson generic type and holds the listener that creates it.
 */
package com.telriro.util.agora.activities;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class IntegerListTypeToken extends TypeToken<List<Integer>> {
    final LiveActivity.MyRtmClientListener rtmClientListener;

    IntegerListTypeToken(LiveActivity.MyRtmClientListener listener) {
        this.rtmClientListener = listener;
    }
}
