// Stand-in for the BSY video SDK (not served): the definitions a media item is played or
// downloaded in, by the key its play list names them with.
package com.zenrira.warrior.video;

public enum Definition {
    LHD("lhd");

    private final String definitionKey;

    Definition(String definitionKey) {
        this.definitionKey = definitionKey;
    }

    public String getDefinitionKey() {
        return definitionKey;
    }

    /** The definition of a play list key, or null for a key the SDK does not know. */
    public static Definition theDefinition(String key) {
        for (Definition definition : values()) {
            if (definition.definitionKey.equals(key)) {
                return definition;
            }
        }
        return null;
    }
}
