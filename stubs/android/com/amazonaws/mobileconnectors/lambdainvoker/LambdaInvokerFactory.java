// Stand-in for aws-android-sdk-lambda's LambdaInvokerFactory (com.amazonaws.mobileconnectors.lambdainvoker.LambdaInvokerFactory): builds the proxy of a Lambda interface; the AWS Lambda service can't be had here.
package com.amazonaws.mobileconnectors.lambdainvoker;

import android.content.Context;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Regions;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class LambdaInvokerFactory {

    public LambdaInvokerFactory(Context context, Regions regions, AWSCredentialsProvider credentialsProvider) {
    }

    /** A proxy of the interface; calling any of its methods throws UnsupportedOperationException. */
    public <T> T build(Class<T> interfaceClass) {
        return interfaceClass.cast(Proxy.newProxyInstance(interfaceClass.getClassLoader(), new Class<?>[]{interfaceClass},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        throw new UnsupportedOperationException("Lambda function " + method.getName()
                                + " can't be invoked: the AWS Lambda service can't be had here");
                    }
                }));
    }
}
