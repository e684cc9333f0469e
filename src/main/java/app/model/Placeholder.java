/*
 * Declares an empty class; it has no declared members.
 */
package app.model;

public class Placeholder {
}
