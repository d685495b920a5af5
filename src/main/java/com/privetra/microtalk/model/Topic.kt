package com.privetra.microtalk.model

/** A topic is the app's Category. */
typealias Topic = com.syvavel.tnwz.model.Category
