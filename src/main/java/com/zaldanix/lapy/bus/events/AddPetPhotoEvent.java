/*
 * Event wrapping one PhotoItem in the public photoItems field, assigned by the constructor.
 */
package com.zaldanix.lapy.bus.events;

import com.zaldanix.lapy.models.PhotoItem;

public class AddPetPhotoEvent {

    public PhotoItem photoItems;

    public AddPetPhotoEvent(PhotoItem photoItems) {
        this.photoItems = photoItems;
    }
}
