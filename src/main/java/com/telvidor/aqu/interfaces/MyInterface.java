package com.telvidor.aqu.interfaces;

import com.amazonaws.mobileconnectors.lambdainvoker.LambdaFunction;
import com.telvidor.aqu.helpers.RequestClass;
import com.telvidor.aqu.helpers.ResponseClass;

/**
 * Renaming the method changes which Lambda is invoked. Proxy calls block, so keep them off the
 * main thread.
 */
public interface MyInterface {
    /**
     * Invoke the Lambda function "AndroidBackendLambdaFunction".
     * The function name is the method name.
     */
    @LambdaFunction
    ResponseClass AndroidBackendLambdaFunction(RequestClass request);
}
