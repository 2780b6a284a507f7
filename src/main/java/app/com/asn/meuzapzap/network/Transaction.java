package app.com.asn.meuzapzap.network;

import app.com.asn.meuzapzap.domain.WrapObjToNetwork;

import org.json.JSONArray;

/**
 * doBefore supplies the request data, and doAfter receives the JSON array result.
 */
public interface Transaction {
    WrapObjToNetwork doBefore();// Antes de executar
    void doAfter(JSONArray jsonArray); // Após executar
}
