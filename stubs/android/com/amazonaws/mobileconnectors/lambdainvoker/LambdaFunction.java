// Stand-in for aws-android-sdk-lambda's LambdaFunction (com.amazonaws.mobileconnectors.lambdainvoker.LambdaFunction): marks an interface method that invokes the Lambda function of its name.
package com.amazonaws.mobileconnectors.lambdainvoker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LambdaFunction {
}
