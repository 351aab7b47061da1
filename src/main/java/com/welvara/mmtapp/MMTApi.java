package com.welvara.mmtapp;

/**
 * A/B API of one site: the experiences (campaign -> element -> variant name) last fetched for it.
 */
public interface MMTApi
{
	/**
	 * @return the site's experiences, or {@code null} before any have been fetched.
	 */
	Experiences getExperiences();
}
