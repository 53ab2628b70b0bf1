/*
 * Holds a program's title and tease text.
 */
package app.audio

data class Program(val title: String, val tease: String)
