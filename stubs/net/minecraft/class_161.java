/* Stand-in for Minecraft's Advancement (class_161): an id and the criteria it declares. */
package net.minecraft;

import java.util.Set;

public record class_161(class_2960 id, Set<String> criteria) {
}
