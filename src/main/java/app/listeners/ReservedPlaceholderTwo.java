/*
 * An empty class with no members; its body holds only a stray semicolon.
 */
package app.listeners;

public class ReservedPlaceholderTwo { ;
 	
 }
