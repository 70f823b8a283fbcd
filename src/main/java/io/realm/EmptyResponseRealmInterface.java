package io.realm;

/**
 * The accessors that EmptyResponse overrides, as Realm's annotation processor generates them for the model.
 */
public interface EmptyResponseRealmInterface {
    String realmGet$emptyResponse();
    void realmSet$emptyResponse(String emptyResponse);
}
