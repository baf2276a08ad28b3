package com.velrivex.customer.bean.signup;

import com.velrivex.customer.bean.signinapiresponse.Payload_SignInApiResponse;

/** The user just registered (or found, for a social sign-in): the same fields as a sign-in. */
public class Payload_SignUpApiResponse extends Payload_SignInApiResponse {
}
