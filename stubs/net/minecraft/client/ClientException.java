// Stand-in for Minecraft 1.12.2's client exception, thrown when saved worlds cannot be read.
package net.minecraft.client;

public class ClientException extends Exception {
}
