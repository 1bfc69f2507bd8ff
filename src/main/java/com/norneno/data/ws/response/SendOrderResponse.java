package com.norneno.data.ws.response;

/**
 * The payload is not used; only the envelope counts.
 */
public class SendOrderResponse extends BaseResponse<Object> {
}
