/*
 * Declares the server calls as a Retrofit 1 interface. Every request goes to the endpoint root and
 * picks the server operation through the "action" query parameter. Each method is synchronous: it
 * returns the parsed response or throws a RetrofitError on network or conversion failure. On
 * Android it must therefore run off the main thread.
 */
package com.norneno.data.ws;

import com.norneno.data.ws.response.FoodItemsResponse;
import com.norneno.data.ws.response.LocationsResponse;
import com.norneno.data.ws.response.OrderHistoryResponse;
import com.norneno.data.ws.response.PickupAddressesResponse;
import com.norneno.data.ws.response.SalesResponse;
import com.norneno.data.ws.response.SendOrderResponse;
import com.norneno.data.ws.response.SendStaticResponse;
import com.norneno.data.ws.response.SendWebOrderResponse;
import com.norneno.data.ws.response.UnregisterAppResponse;
import com.norneno.data.ws.response.VersionAppResponse;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.mime.TypedString;

public interface API {

    @GET("/?action=get_locations")
    LocationsResponse getLocations(@Query("timestamp") long timestamp);

    @GET("/?action=get_items")
    FoodItemsResponse getItems(@Query("timestamp") long timestamp,
                               @Query("branch_id") int branchId,
                               @Query("district_id") int districtId);

    @GET("/?action=get_pickup_addresses")
    PickupAddressesResponse getPickupAddresses(@Query("timestamp") long timestamp,
                                               @Query("branch_id") int branchId);

    @GET("/?action=get_sales")
    SalesResponse getSales(@Query("timestamp") long timestamp,
                           @Query("branch_id") int branchId);

    @GET("/?action=get_history_orders")
    OrderHistoryResponse getOrderHistory(@Query("branch_id") int branchId,
                                         @Query("limit") int limit,
                                         @Query("last_receive_id") String lastReceiveOrderId);

    /**
     * The body is a TypedString, so the caller must pass JSON it has already serialized. Retrofit
     * sends it as-is, with a text/plain UTF-8 content type, and uses the Gson converter only for
     * the response.
     */
    @POST("/?action=send_order")
    SendOrderResponse getSendOrder(@Body TypedString json);

    @POST("/?action=payment_make_transaction")
    SendWebOrderResponse getSendWebOrder(@Body TypedString json);

    @GET("/?action=registration_application")
    SendStaticResponse getSendStatic(@Query("branch_id") int branchId,
                                     @Query("token") String token);

    @GET("/?action=unregistration_application")
    UnregisterAppResponse unregisterApp();

    /**
     * Both versions travel as plain strings, so the caller decides their textual format.
     */
    @GET("/?action=check_version_app")
    VersionAppResponse checkVersionApp(@Query("current_version_os") String currentVersionOs,
                                       @Query("current_version_app") String currentVersionApp);
}
