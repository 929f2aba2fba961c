/*
 * Wraps a topic list whose equality and hash ignore order: lists of equal size with equal sets of
 * distinct elements count as equal.
 */
package app.topics

import java.util.Objects

class Topics(val topics: List<Topic>) {
    override fun equals(other: Any?) = this === other || other is Topics && topics.size == other.topics.size && topics.toHashSet() == other.topics.toHashSet()
    override fun hashCode() = Objects.hash(topics.toHashSet())
    override fun toString() = "Topics=$topics"
}
