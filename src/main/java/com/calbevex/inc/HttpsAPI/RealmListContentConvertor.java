/*
 * Gson adapter that converts between a JSON array and a RealmList of MessageContent, delegating
 * each element to the context so that the mapping Gson uses for MessageContent applies to every
 * item.
 */
package com.calbevex.inc.HttpsAPI;

import com.calbevex.inc.RealmObjectModels.MessageContent;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.realm.RealmList;

import java.lang.reflect.Type;

public class RealmListContentConvertor implements JsonDeserializer<RealmList<MessageContent>>, JsonSerializer<RealmList<MessageContent>>{
    @Override
    public RealmList<MessageContent> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // The input must be a JSON array, since getAsJsonArray throws otherwise; the new list
        // keeps element order.
        RealmList<MessageContent> contentList = new RealmList<>();
        for(JsonElement temp : json.getAsJsonArray()){
            contentList.add((MessageContent) context.deserialize(temp, MessageContent.class));
        }
        return contentList;
    }

    @Override
    public JsonElement serialize(RealmList<MessageContent> src, Type typeOfSrc, JsonSerializationContext context) {
        JsonArray contentArray = new JsonArray();
        // Elements are written in list order into an array of the same length, so an empty list
        // yields an empty JSON array.
        for(MessageContent content : src){
            contentArray.add(context.serialize(content));
        }
        return contentArray;
    }
}
