package com.bumptech.glide

/**
 * Marks the action an analytics event of this kind records.
 */
interface ModalActionType
