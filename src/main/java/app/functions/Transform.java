/*
 * One-argument function from object to object, used as a lambda.
 */
package app.functions;

public interface Transform {
    Object apply(Object obj);
}
