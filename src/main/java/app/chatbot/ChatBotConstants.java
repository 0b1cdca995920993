/*
 * Declares an empty final class with no fields or methods.
 */
package app.chatbot;

public final class ChatBotConstants {
}
