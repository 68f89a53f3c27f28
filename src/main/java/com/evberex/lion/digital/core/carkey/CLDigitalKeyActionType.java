/*
 * Defines a closed set of digital-key action kinds, each a final singleton class implementing this
 * marker interface, so a received value can be matched with instanceof or equals. Each of the five
 * classes exposes one INSTANCE, compares equal to any object of its own class, returns a fixed
 * hash code and prints its simple name.
 */
package com.evberex.lion.digital.core.carkey;

public interface CLDigitalKeyActionType {

    /**
     * 车主激活成功
     * */
    final class OwnerActivate implements CLDigitalKeyActionType{
        /**
         * The instance callers use; the constructor is private, so code outside this interface
         * cannot create others.
         */
        public static final OwnerActivate INSTANCE = new OwnerActivate();
        private OwnerActivate(){}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Equality is by class alone, so any two OwnerActivate objects compare equal, which
            // matches the constant hash code.
            return o instanceof OwnerActivate;
        }

        @Override
        public int hashCode() {
            // A fixed value keeps hashing consistent with class-only equality; each action class
            // uses a different constant.
            return 386244224;
        }

        @Override
        public String toString() {
            // Printing the value shows the action kind instead of a default identity string.
            return "OwnerActivate";
        }
    }

     /**
      * 内部分享连接激活
      * */
    final class ShareLinkActivate implements CLDigitalKeyActionType{
        /**
         * Same singleton, class-equality and fixed-hash pattern as OwnerActivate.
         */
        public static final ShareLinkActivate INSTANCE = new ShareLinkActivate();
        private ShareLinkActivate(){}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof ShareLinkActivate;
        }

        @Override
        public int hashCode() {
            return -971930298;
        }

        @Override
        public String toString() {
            return "ShareLinkActivate";
        }
    }

    /**
     * 内部分享换绑设备
     * */
    final class ShareChangeDeviceActivate implements CLDigitalKeyActionType{
        /**
         * Follows the same pattern; its hash constant differs from each sibling's.
         */
        public static final ShareChangeDeviceActivate INSTANCE = new ShareChangeDeviceActivate();
        private ShareChangeDeviceActivate(){}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof ShareChangeDeviceActivate;
        }

        @Override
        public int hashCode() {
            return 1825847922;
        }

        @Override
        public String toString() {
            return "ShareChangeDeviceActivate";
        }
    }

    /**
     * 删除已拥有的卡
     * */
    final class DeleteOwnedCard implements CLDigitalKeyActionType{
        public static final DeleteOwnedCard INSTANCE = new DeleteOwnedCard();
        private DeleteOwnedCard(){}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof DeleteOwnedCard;
        }

        @Override
        public int hashCode() {
            return -486203100;
        }

        @Override
        public String toString() {
            return "DeleteOwnedCard";
        }
    }

    /**
     * 车主删除分享
     * */
    final class OwnerDeleteSharedCard implements CLDigitalKeyActionType{
       public static final OwnerDeleteSharedCard INSTANCE = new OwnerDeleteSharedCard();
       private OwnerDeleteSharedCard(){}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof OwnerDeleteSharedCard;
        }

        @Override
        public int hashCode() {
            return 1351177645;
        }

        @Override
        public String toString() {
            return "OwnerDeleteSharedCard";
        }
    }
}
