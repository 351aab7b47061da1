/*
 * Hands out the ActionDispatcher and PersistenceManager that MMTApiImpl calls.
 */
package com.welvara.mmtapp;

interface ServiceProvider
{
	ActionDispatcher getActionDispatcher();

	PersistenceManager getPersistenceManager();
}
