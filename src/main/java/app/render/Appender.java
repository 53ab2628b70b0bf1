/*
 * Callback that receives one string value on each append call.
 */
package app.render;

public interface Appender {
    void append(String commonValue);
}
